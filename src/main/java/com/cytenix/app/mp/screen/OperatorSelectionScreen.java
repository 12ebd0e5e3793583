/*
 * Lets the user pick a country and operator and enter a phone number before activation. Carriers
 * are grouped by country into the static operators list, the spinner shows groups that have
 * operators in the pre-start sending-LA map, and each selection rebuilds the grid. onSubmit checks
 * the input, looks up both LAs for selectedOperatorId and either stores them in the session and
 * opens ActivateScreen or opens OperatorNotSupportedScreen.
 */
package com.cytenix.app.mp.screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.cytenix.app.mp.AppSession;
import com.cytenix.app.mp.R;
import com.cytenix.telecom.Carrier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OperatorSelectionScreen extends BaseActivity {

   /**
    * Built in onCreate and read by onStart and refreshOperators; being static, it holds the latest
    * build across screen instances.
    */
   public static List<OperatorGroup> operators ;
   private String simCountryIso;
   private String simOperatorName;
   private String lineNumber;
   /**
    * Maps the lowercase ISO codes used as carrier map keys to display names; buildOperatorList
    * also strips these names out of carrier constant names.
    */
   public static Map<String, String> countryNames = new HashMap<>();

   static {

      countryNames.put("cl", "Chile");
      countryNames.put("ec", "Ecuador");
      countryNames.put("pe", "Peru");
      countryNames.put("co", "Colombia");
      countryNames.put("ar", "Argentina");
      countryNames.put("gt", "Guatemala");
      countryNames.put("pa", "Panama");
      countryNames.put("ni", "Nicaragua");
      countryNames.put("sv", "Salvador");
      countryNames.put("do", "Republica Dominicana");
      countryNames.put("py", "Paraguay");
      countryNames.put("tz", "Tanzania");
      countryNames.put("cr", "Costa Rica");
      countryNames.put("bo", "Bolivia");
      countryNames.put("hn", "Honduras");

   }

   /**
    * Makes one OperatorGroup per country, skipping the "wl" and "none" keys and any operator whose
    * trimmed name is "dummy". Each Operator takes the carrier code and the drawable named
    * "operator_" plus that code; getIdentifier returns 0 when no such drawable exists.
    */
   private static List<OperatorGroup> buildOperatorList(Map<String, List<Carrier>> carrierMap, Context ctx) {
      List<OperatorGroup> resultList = new ArrayList<OperatorGroup>();
      // Groups come out in HashMap key order, which is not fixed.
      for (String iso : carrierMap.keySet()) {

         if (!iso.equals("wl") && !iso.equals("none")) {

            System.out.println("iso = " + iso);
            List<Operator> ops = new ArrayList<Operator>();
            for (Carrier c : carrierMap.get(iso)) {
               System.out.println("   operador = " + c);
               String name = null;
               String paisNombre = countryNames.get(iso);
               if (paisNombre != null) {
                  // Example: a constant COSTA_RICA_XYZ under "cr" becomes "costa_rica_xyz", loses
                  // "costa_rica" to leave "_xyz", then loses its underscores to leave "xyz".
                  name = c.name().toLowerCase().replace(paisNombre.toLowerCase().replace(" ", "_"), "").toLowerCase().replace("_", "");
               }
               if(!name.equals("dummy")) {
                  ops.add(new Operator(name, name, c.getCode(), ctx.getResources().getIdentifier("operator_" + c.getCode(), "drawable", "com.cytenix.app.mp")));
               }
            }
            resultList.add(new OperatorGroup(iso, countryNames.get(iso), ops));
         }
      }
      return resultList;
   }

   // Gives the dialog listeners access to the base class handling of the home button
   static void callSuperHomeButtonClick(OperatorSelectionScreen screen, View view) {
      screen.superHomeButtonClick(view);
   }


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.operator_selection);

      // Every Carrier constant is grouped under its country ISO code; "rd" is stored under "do" so
      // it matches the countryNames key.
      Carrier[] values = Carrier.values();
      Map<String, List<Carrier>> carrierMap = new HashMap<String, List<Carrier>>();
      for (Carrier c : values) {
         String pais = c.getCountry().getIsoCode();
         if (pais.equals("rd")) {
            pais = "do";
         }
         List<Carrier> list = carrierMap.get(pais);
         if (list == null) {
            list = new ArrayList<Carrier>();
            carrierMap.put(pais, list);
         }
         list.add(c);
      }

      operators = buildOperatorList(carrierMap, this);

   }

   @Override
   protected void onStart() {
      super.onStart();

      // The SIM country picks the starting spinner entry, and the line number prefills the phone
      // field.
      TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
      simCountryIso = tm.getSimCountryIso();
      simOperatorName = tm.getSimOperatorName();
      lineNumber = tm.getLine1Number();


      AppSession ses = AppSession.from(this);
      List<OperatorGroup> activatedOperatorGroups = new ArrayList<OperatorGroup>();
      Set<Integer> activatedOperatorIds = ses.getPreStart().getAppSendingLAs().keySet();
      // A group is kept when at least one of its operators' ids is a key in the sending-LA map;
      // the break adds each group at most once.
      for (OperatorGroup g : operators) {
         for (Operator o : g.getOperators()) {
            if (activatedOperatorIds.contains(o.getId())) {
               activatedOperatorGroups.add(g);
               break;
            }
         }
      }
      // OTHER is always appended last, so the spinner is never empty.
      activatedOperatorGroups.add(OperatorGroup.OTHER);
      ArrayAdapter<OperatorGroup> adapter = new ArrayAdapter<OperatorGroup>(this, android.R.layout.simple_spinner_item, activatedOperatorGroups);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

      Spinner operatorGroupSpinner = (Spinner) findViewById(R.id.countryNameSpinner);
      operatorGroupSpinner.setAdapter(adapter);

      // The whole list is scanned, so if several groups match the SIM country the last one wins;
      // with no match the first entry stays selected.
      for (int index = 0; index < activatedOperatorGroups.size(); index++) {
         if (activatedOperatorGroups.get(index).getCode().equals(simCountryIso)) {
            operatorGroupSpinner.setSelection(index);
         }
      }
      operatorGroupSpinner.setOnItemSelectedListener(new OperatorSpinnerListener(this));

      phoneNumberInput = (EditText) findViewById(R.id.phoneNumber);
      phoneNumberInput.setText(lineNumber);
      final View view = findViewById(R.id.submitButton);
      // Posting delays the focus request until the view's message queue runs, after the layout set
      // up above.
      view.post(new FocusRunnable(this, view));
   }

   /**
    * Runs on each spinner selection. For OTHER it returns without touching the grid, so the
    * previous group's grid stays; a group with no operators hides the grid.
    */
   public final void refreshOperators() {
      GridView gv = (GridView) this.findViewById(R.id.gridview);
      OperatorGroup g = (OperatorGroup) ((Spinner) this.findViewById(R.id.countryNameSpinner)).getSelectedItem();
      if (g == OperatorGroup.OTHER) {
         return;
      }
      List<Operator> groupOperators = g.getOperators();
      if (groupOperators == null || groupOperators.isEmpty()) {
         gv.setVisibility(View.GONE);
         return;
      }

      AppSession ses = AppSession.from(this);

      // Only operators with a sending-LA entry are listed, plus Operator.OTHER at the end; the
      // adapter and the click listener share this list.
      List<Operator> activatedOperators = new ArrayList<Operator>(groupOperators.size());
      for (Operator o : groupOperators) {
         if (ses.getPreStart().getAppSendingLAs().containsKey(o.getId())) {
            activatedOperators.add(o);
         }
      }
      activatedOperators.add(Operator.OTHER);

      gv.setVisibility(View.VISIBLE);
      gv.setAdapter(new OperatorGridAdapter(this, activatedOperators));
      gv.setOnItemClickListener(new OperatorItemClickListener(this, activatedOperators));
   }

   private EditText phoneNumberInput;
   /**
    * Null means no operator is chosen yet; the grid adapter, onSubmit and onConfirmClick read it.
    */
   Integer selectedOperatorId;
   public ImageView selectedOperatorView;

   /**
    * Checks run in order: empty phone, no operator, OTHER country, then missing LAs; the first
    * failure shows an alert or opens OperatorNotSupportedScreen and stops.
    */
   public void onSubmit(View view) {
      String phoneNumber = phoneNumberInput.getText().toString();
      if (phoneNumber.isEmpty()) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setMessage("Por favor indica tu numero de telefono");
         builder.setCancelable(false);
         builder.setPositiveButton("Ok", new PhoneRequiredListener(this));

         AlertDialog alert = builder.create();
         alert.show();
         return;
      }

      if (selectedOperatorId == null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setMessage("Por favor selecciona tu operador");
         builder.setCancelable(false);
         builder.setPositiveButton("Ok", new OperatorRequiredListener(this));

         AlertDialog alert = builder.create();
         alert.show();
         return;
      }

      OperatorGroup g = (OperatorGroup) ((Spinner) this.findViewById(R.id.countryNameSpinner)).getSelectedItem();
      if (g == OperatorGroup.OTHER) {
         Intent i = new Intent(this, OperatorNotSupportedScreen.class);
         startActivity(i);
         finish();
         return;
      }

      AppSession ses = AppSession.from(this);

      String sendingLA = null;
      String receptionLA = null;
      if (selectedOperatorId != null) {
         sendingLA = ses.getPreStart().getAppSendingLAs().get(selectedOperatorId);
         receptionLA = ses.getPreStart().getAppReceptionLAs().get(selectedOperatorId);
      }

      // A missing or empty sending or reception LA for the chosen id counts as unsupported.
      if (sendingLA == null || sendingLA.isEmpty() || receptionLA == null || receptionLA.isEmpty()) {
         Intent i = new Intent(this, OperatorNotSupportedScreen.class);
         startActivity(i);
         finish();
      } else {
         ses.setAppSendingLA(sendingLA);
         ses.setAppReceptionLA(receptionLA);
         ses.setPhoneNumber(phoneNumber);
         // PinRequestTask sends this operator id as "operatorId".
         ses.setOperatorId(selectedOperatorId);

         Intent intent = new Intent(this, ActivateScreen.class);
         // The extras this screen was started with are passed on to ActivateScreen.
         intent.putExtras(getIntent().getExtras());
         startActivity(intent);
         finish();
      }

   }

   @Override
   public void onHomeButtonClick(View view) {
      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.double_opt_out);

      View cancelButton = dialog.findViewById(R.id.cancelButton);
      cancelButton.setOnClickListener(new OperatorDialogConfirmListener(this, dialog));

      View activateButton = dialog.findViewById(R.id.activateButton);
      activateButton.setOnClickListener(new DismissDialogListener(this, dialog));

      dialog.show();
   }

   /**
    * Same LA lookup and routing as onSubmit, but without the earlier checks and without storing
    * the phone number or operator id.
    */
   public void onConfirmClick(View view) {
      AppSession ses = AppSession.from(this);

      String sendingLA = null;
      String receptionLA = null;
      if (selectedOperatorId != null) {
         sendingLA = ses.getPreStart().getAppSendingLAs().get(selectedOperatorId);
         receptionLA = ses.getPreStart().getAppReceptionLAs().get(selectedOperatorId);
      }

      if (sendingLA == null || sendingLA.isEmpty() || receptionLA == null || receptionLA.isEmpty()) {
         Intent i = new Intent(this, OperatorNotSupportedScreen.class);
         startActivity(i);
         finish();
      } else {
         ses.setAppSendingLA(sendingLA);
         ses.setAppReceptionLA(receptionLA);

         Intent intent = new Intent(this, ActivateScreen.class);
         intent.putExtras(getIntent().getExtras());
         startActivity(intent);
         finish();
      }
   }

   /**
    * Reaches the base onHomeButtonClick, which this class overrides with the dialog.
    */
   private void superHomeButtonClick(View view) {
      super.onHomeButtonClick(view);
   }

}
