/*
 * Adapts Android's Base64 to the signing library's Base64Encoder. With DEFAULT flags, encoded
 * output is wrapped every 76 characters and ends with a newline.
 */
package com.cytenix.app.mp.util;

import android.util.Base64;

import com.pelvemex.service.android.common.Signature.Base64Encoder;

final class AndroidBase64Encoder implements Base64Encoder {

    @Override
    public final byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }

    @Override
    public final String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

}
