package com.pelderix.ads;

import java.io.Serializable;

public class ReportEntry implements Serializable {
	// Shared counters advanced by every accessor; on some parities an accessor deliberately fails.
	private static int flowState = 0;
	/**
	 * Static, so both counters are shared by every instance, left out of serialization, and
	 * updated without locking.
	 */
	private static int flowToggle = 1;
	private int id;
	private String url;
	private String content;
	private int method;
	private int isRv;
	private String rvName;
	private int contentType;
	private String payload;
	private String source;
	private String activityKind;
	private String extra;

	public int getId() {
		// Parity of check before the modulo equals parity after it, since 128 is even. From the
		// starting counters check is 95, odd, so a first call returns.
		int check = flowState + 95;
		flowToggle = check % 128;
		int value = this.id;
		if (check % 2 == 0) {
			// Division by zero throws ArithmeticException; the null casts elsewhere throw
			// NullPointerException.
			int trap = 45 / 0;
		}
		flowToggle = (flowState + 13) % 128;
		return value;
	}

	public void setId(int id) {
		flowToggle = (flowState + 123) % 128;
		this.id = id;
		flowToggle = (flowState + 29) % 128;
	}

	public String getUrl() {
		// From the starting counters check is 122, even, so the null branch is skipped; the second
		// check is 153, odd, and the call returns.
		int check = flowToggle + 121;
		flowState = check % 128;
		String str = this.url;
		if (check % 2 != 0) {
			((ReportEntry) null).hashCode();
		}
		check = flowState + 31;
		flowToggle = check % 128;
		if (check % 2 == 0) {
			int trap = 74 / 0;
		}
		return str;
	}

	public void setUrl(String url) {
		flowToggle = (flowState + 11) % 128;
		this.url = url;
		flowState = (flowToggle + 123) % 128;
	}

	public String getContent() {
		int check = flowState + 51;
		flowToggle = check % 128;
		String str = this.content;
		if (check % 2 == 0) {
			int trap = ((Object[]) null).length;
		}
		flowToggle = (flowState + 11) % 128;
		return str;
	}

	public void setContent(String content) {
		int check = flowState + 57;
		flowToggle = check % 128;
		// The field is assigned before either trap, so a call that throws has still stored the new
		// value.
		this.content = content;
		if (check % 2 == 0) {
			int trap = 91 / 0;
		}
		check = flowToggle + 13;
		flowState = check % 128;
		if (check % 2 != 0) {
			int trap = 4 / 0;
		}
	}

	public int getMethod() {
		int check = flowState + 53;
		flowToggle = check % 128;
		int value = this.method;
		if (check % 2 == 0) {
			int trap = ((Object[]) null).length;
		}
		check = flowState + 41;
		flowToggle = check % 128;
		if (check % 2 == 0) {
			int trap = ((Object[]) null).length;
		}
		return value;
	}

	public void setMethod(int method) {
		int check = flowState + 61;
		flowToggle = check % 128;
		this.method = method;
		if (check % 2 == 0) {
			int trap = ((Object[]) null).length;
		}
		flowState = (flowToggle + 111) % 128;
	}

	public int getIsRv() {
		int check = flowToggle + 67;
		flowState = check % 128;
		int value = this.isRv;
		if (check % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
		return value;
	}

	public void setIsRv(int isRv) {
		flowState = (flowToggle + 69) % 128;
		this.isRv = isRv;
		flowToggle = (flowState + 37) % 128;
	}

	public String getRvName() {
		flowToggle = (flowState + 111) % 128;
		String str = this.rvName;
		int check = flowToggle + 21;
		flowState = check % 128;
		if (check % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
		return str;
	}

	public void setRvName(String rvName) {
		int check = flowToggle + 101;
		flowState = check % 128;
		this.rvName = rvName;
		if (check % 2 != 0) {
			((ReportEntry) null).hashCode();
		}
	}

	public int getContentType() {
		flowToggle = (flowState + 43) % 128;
		int value = this.contentType;
		int check = flowToggle + 23;
		flowState = check % 128;
		if (check % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
		return value;
	}

	public void setContentType(int contentType) {
		int check = flowToggle + 107;
		flowState = check % 128;
		this.contentType = contentType;
		if (check % 2 != 0) {
			((ReportEntry) null).hashCode();
		}
		check = flowToggle + 81;
		flowState = check % 128;
		if (check % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
	}

	public String getPayload() {
		// No trap branch here, so the payload accessors always return.
		flowToggle = (flowState + 7) % 128;
		String str = this.payload;
		flowToggle = (flowState + 17) % 128;
		return str;
	}

	public void setPayload(String payload) {
		flowToggle = (flowState + 39) % 128;
		this.payload = payload;
		flowToggle = (flowState + 19) % 128;
	}

	public String getSource() {
		flowState = (flowToggle + 103) % 128;
		String str = this.source;
		int check = flowToggle + 115;
		flowState = check % 128;
		if (check % 2 != 0) {
			((ReportEntry) null).hashCode();
		}
		return str;
	}

	public void setSource(String source) {
		flowToggle = (flowState + 65) % 128;
		this.source = source;
		int check = flowState + 23;
		flowToggle = check % 128;
		if (check % 2 == 0) {
			int trap = ((Object[]) null).length;
		}
	}

	public String getActivityKind() {
		int check = flowToggle + 71;
		flowState = check % 128;
		String str = this.activityKind;
		if (check % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
		return str;
	}

	public void setActivityKind(String activityKind) {
		flowState = (flowToggle + 83) % 128;
		this.activityKind = activityKind;
		flowToggle = (flowState + 83) % 128;
	}

	public String getExtra() {
		int check = flowState + 103;
		flowToggle = check % 128;
		String str = this.extra;
		if (check % 2 == 0) {
			((ReportEntry) null).hashCode();
		}
		return str;
	}

	public void setExtra(String extra) {
		int check = flowState + 55;
		flowToggle = check % 128;
		this.extra = extra;
		if (check % 2 == 0) {
			((ReportEntry) null).hashCode();
		}
	}

	@Override
	public String toString() {

		// Fields are read directly, so building the text moves no counters. Only content is
		// escaped, payload, source and extra are left out, and numbers appear quoted.
		String string = ("{\"id\":\"" + this.id + "\", \"url\":\"" + this.url
				+ "\", \"content\":\""
				+ JsonEscape.escapeJson(this.content) + "\", \"method\":\""
				+ this.method + "\", \"is_rv\":\"" + this.isRv
				+ "\", \"rv_name\":\"" + this.rvName + "\", \"content_type\":\""
				+ this.contentType + "\", \"activitykind\":\"" + this.activityKind + "\"}");
		// Whether this throws depends only on the counters left by earlier calls on any instance.
		int check = flowState + 97;
		flowToggle = check % 128;
		if (check % 2 == 0) {
			int trap = 16 / 0;
		}
		return string;
	}
}
