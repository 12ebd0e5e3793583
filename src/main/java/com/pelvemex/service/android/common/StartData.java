/*
 * Holds the start-up data: the promotion IDs, the bases text, price URLs and detail, and statuses
 * with their Stat conversions.
 */
package com.pelvemex.service.android.common;

import java.util.ArrayList;
import java.util.Collection;

public class StartData {

	private static final long serialVersionUID = 1L;

	private MPData mpData;
	private String bases;
	private String priceBigUrl;
	private String priceSmallUrl;
	private String priceDetail;
	private Collection<Status> statuses;
	private Collection<Stat> stats;

	public StartData() {}

	/**
	 * statuses must be non-null, since size() and the loop read it. It is kept by reference, while
	 * stats is built once here and keeps only the IntegerStatus entries.
	 */
	public StartData(MPData mpData, String bases, String priceBigUrl,
					 String priceSmallUrl, String priceDetail, Collection<Status> statuses) {
		this.mpData = mpData;
		this.bases = bases;
		this.priceBigUrl = priceBigUrl;
		this.priceSmallUrl = priceSmallUrl;
		this.priceDetail = priceDetail;
		this.statuses = statuses;

		this.stats = new ArrayList<Stat>(statuses.size());
		for (Status status : statuses) {
			Stat stat = CommonUtil.convert(status);
			if (stat != null) {
				this.stats.add(stat);
			}
		}
	}

	public String getBases() {
		return bases;
	}

	public MPData getMpData() {
		return mpData;
	}

	public String getPriceBigUrl() {
		return priceBigUrl;
	}

	public String getPriceDetail() {
		return priceDetail;
	}

	public String getPriceSmallUrl() {
		return priceSmallUrl;
	}

	public Collection<Status> getStatuses() {
		return statuses;
	}

	/**
	 * stats has no getter and shows up here under the label "snapshots".
	 */
	@Override
	public final String toString() {
		return "StartData{" +
				   "mpData=" + mpData +
				   ", bases='" + bases + '\'' +
				   ", priceBigUrl='" + priceBigUrl + '\'' +
				   ", priceSmallUrl='" + priceSmallUrl + '\'' +
				   ", priceDetail='" + priceDetail + '\'' +
				   ", statuses=" + statuses +
				   ", snapshots=" + stats +
				   '}';
	}
}
