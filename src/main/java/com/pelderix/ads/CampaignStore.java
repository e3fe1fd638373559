/*
 * Caches each placement's campaign response as a file in the app cache directory, named "P-" plus
 * the placement id. It rebuilds AdData objects by parsing that file's JSON. saveCampaigns writes
 * the raw bytes, getCachedCampaign reads the same file back through parseCampaigns and returns its
 * first campaign, and deleteCampaigns removes the file. getImpressionCids works on its own store:
 * "c_cache" shared preferences whose keys begin with a yyyyMMdd date. Write, parse and preference
 * errors are logged rather than thrown, so callers see null or empty results.
 */
package com.pelderix.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignStore {

	/**
	 * Writes the buffered bytes to the placement's cache file, replacing any earlier content
	 * because the stream is opened without append; an empty pid or a null stream writes nothing.
	 */
	void saveCampaigns(Context context, String pid,
			ByteArrayOutputStream outStream) {
		AdLog.debug("save campaigns");

		if (TextUtils.isEmpty(pid)) {
			return;
		}

		if (outStream != null) {
			File cachedFile = new File(context.getCacheDir(),
					String.format("P-%s", pid));
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(cachedFile);
				outStream.writeTo(fos);
			} catch (IOException e1) {
				AdLog.debugException("write bytes error", e1);
			} finally {
				// Closing in finally releases the file handle even when writeTo fails partway.
				IOUtil.close(fos);
			}
		}
	}

	/**
	 * Does nothing for a null context or empty pid, and logs the delete result only when the file
	 * was present.
	 */
	public void deleteCampaigns(Context context, String pid) {
		AdLog.debug("delete campaigns");
		if (context == null) {
			return;
		}

		if (!TextUtils.isEmpty(pid)) {
			File cachedFile = new File(context.getCacheDir(),
					String.format("P-%s", pid));
			if (cachedFile.exists()) {
				AdLog.debug(String.format("delete cache campaigns %s",
						cachedFile.delete()));
			}
		}
	}

	/**
	 * Returns null when the file text is null, parsing throws, or the response holds no campaigns;
	 * otherwise it returns the first campaign only.
	 */
	AdData getCachedCampaign(Context context, String pid) {
		AdLog.debug("get cached campaigns");

		AdData campaign = null;
		String jsonStr = IOUtil.toString(
				new File(context.getCacheDir(), String.format("P-%s", pid)),
				"UTF-8");

		if (jsonStr != null) {
			CampaignResponse response = null;
			try {
				response = parseCampaigns(jsonStr);
			} catch (Exception e) {
				AdLog.debugException("convertCampaignList error ", e);
			}
			if (response != null) {
				if (response.getCampaigns().size() > 0) {
					// pop takes the head of the LinkedList, so the other parsed campaigns are
					// dropped with the local response.
					campaign = response.getCampaigns().pop();
					if (campaign != null) {
						AdLog.debug("cached campaign:" + campaign.toString());
					}
				}
			}
		}

		return campaign;
	}

	/**
	 * Throws when the text is not a JSON object; a missing "campaigns" array yields an empty list.
	 * Missing fields fall back to org.json defaults: "" for strings, 0 for int and long, NaN for
	 * rating, and false for the two flags.
	 */
	CampaignResponse parseCampaigns(String jsonStr) throws Exception {
		JSONObject json = new JSONObject(jsonStr);

		CampaignResponse ret = new CampaignResponse();
		LinkedList<AdData> campaignList = new LinkedList<AdData>();

		JSONArray jsonArray = json.optJSONArray("campaigns");

		if (jsonArray != null) {
			int jarLen = jsonArray.length();

			for (int index = 0; index < jarLen; index++) {

				JSONObject jsonObj = jsonArray.optJSONObject(index);

				AdData campaign = new AdData();

				// The name field holds the whole campaign object serialized back to JSON text.
				campaign.setName(jsonObj.toString());
				campaign.setCampaignId(jsonObj.optString("campaign_id"));
				campaign.setAdId(jsonObj.optString("ad_id"));
				campaign.setApkUrl(jsonObj.optString("apk_url"));
				campaign.setTitle(jsonObj.optString("title"));
				campaign.setDescription(jsonObj.optString("description"));
				campaign.setAdUrl(jsonObj.optString("ad_url"));
				campaign.setCacheVideo(jsonObj.optBoolean("cache_video", false));
				campaign.setIconUrl(jsonObj.optString("icon_url"));
				campaign.setCid(jsonObj.optString("cid"));
				campaign.setSc(jsonObj.optInt("sc"));
				campaign.setVideoUrl(jsonObj.optString("video_url"));
				campaign.setPlayUrl(jsonObj.optString("play_url"));
				campaign.setPackageName(jsonObj.optString("app_id"));
				campaign.setWebview(jsonObj.optBoolean("is_webview", false));
				campaign.setMainImgUrl(jsonObj.optString("mainimg_url"));
				campaign.setResourceMd5(jsonObj.optString("resource_md5"));
				campaign.setGooglePlayId(jsonObj.optString("google_store_id"));
				campaign.setRating(jsonObj.optDouble("rating"));
				campaign.setAdType(jsonObj.optString("ad_type"));
				campaign.setAction(jsonObj.optInt("action"));
				campaign.setExpireAt(jsonObj.optLong("expire_at"));

				ArrayList<String> impTrackerList = new ArrayList<String>();
				JSONArray impTrackerArray = jsonObj.optJSONArray("imptrackers");

				// Empty tracker strings are skipped, so each list holds only non-empty URLs and
				// may be empty but never null.
				if (impTrackerArray != null) {
					int impTrackerLen = impTrackerArray.length();

					for (int i = 0; i < impTrackerLen; i++) {
						String impTracker = impTrackerArray.optString(i);
						if (TextUtils.isEmpty(impTracker)) {
							continue;
						}
						impTrackerList.add(impTracker);
					}
				}

				campaign.setImpTrackers(impTrackerList);

				ArrayList<String> clkTrackerList = new ArrayList<String>();
				JSONArray clkTrackerArray = jsonObj.optJSONArray("clktrackers");

				if (clkTrackerArray != null) {
					int clkTrackerLen = clkTrackerArray.length();

					for (int i = 0; i < clkTrackerLen; i++) {
						String clkTracker = clkTrackerArray.optString(i);
						if (TextUtils.isEmpty(clkTracker)) {
							continue;
						}
						clkTrackerList.add(clkTracker);
					}
				}

				campaign.setClkTrackers(clkTrackerList);

				campaignList.add(campaign);
			}
		}

		ret.setCampaigns(campaignList);

		// Placement-level settings come from the top-level object, not from any campaign.
		ret.setAllowSkipSeconds(json
				.optInt("placement_conf_allow_skip_seconds"));
		ret.setType(json.optString("placement_conf_type"));

		return ret;
	}

	/**
	 * Collects the cids of today's entries for this slot that reached the
	 * impression limit or were shown within the impression interval, and
	 * removes the entries of other days.
	 */
	JSONArray getImpressionCids(Context context, AdSlot adSlot) {
		JSONArray cidArray = new JSONArray();
		try {
			SharedPreferences prefs = context.getSharedPreferences("c_cache",
					Context.MODE_PRIVATE);
			String toDay = new SimpleDateFormat("yyyyMMdd", Locale.US)
					.format(new Date());
			String slotKeyPrefix = toDay + "_" + adSlot.getIdStr();

			Map<String, ?> allKV = prefs.getAll();
			List<String> toRemoveKeys = new ArrayList<String>();
			for (Map.Entry<String, ?> kv : allKV.entrySet()) {
				String key = kv.getKey();

				if (TextUtils.isEmpty(key)) {
					continue;
				}
				// Keys that do not start with today's date are queued and removed only after the
				// loop, so the map being iterated is not touched.
				if (key.startsWith(toDay)) {
					if (key.startsWith(slotKeyPrefix)) {
						// A value that is not a String, or not valid JSON, throws into the catch
						// below; the loop then stops, so the method returns the cids gathered so
						// far and removes no keys.
						String cacheInfoStr = (String) kv.getValue();
						JSONObject cacheJson = new JSONObject(cacheInfoStr);
						int impressionCount = cacheJson.optInt("impr_count");
						long lastImpressionTime = cacheJson
								.optLong("last_impr");

						// Example with maxImpr 3 and an interval of 60: a count of 2 shown 30 s
						// ago gives 30000 < 60000, so its cid is added; shown 90 s ago it is not
						// added; a count of 3 is always added.
						if (impressionCount < adSlot.getMaxImpr()) {
							if (System.currentTimeMillis()
									- lastImpressionTime < adSlot
									.getImprInterval() * 1000) {
								cidArray.put(cacheJson.optLong("cid"));
							}
						} else {
							cidArray.put(cacheJson.optLong("cid"));
						}
					}
				} else
					toRemoveKeys.add(key);
			}

			// All stale keys are removed in one editor, and apply persists them asynchronously.
			SharedPreferences.Editor edit = prefs.edit();
			for (String key : toRemoveKeys) {
				edit.remove(key);
			}
			edit.apply();
		} catch (Throwable t) {
			AdLog.debugException("getCidsByPid error", t);
		}

		return cidArray;
	}

	/** Load-result report; only CampaignLoader sends one. */
	public void sendLoadResult(Context context, PlacementInfo placement, String net, String stage) {
	}

	/**
	 * Receives a load outcome, either the loaded AdData or a failure message.
	 */
	public interface CampaignListener {

		void onAdLoaded(AdData data);

		void onAdFailed(String message);

	}
}
