// Stand-in for Google Play services' PlusShare, a sign-in and social service that no registry here
// serves. It has only what Jogo calls: a builder that gives a plain ACTION_SEND intent of the given
// type, whose text carries the given text and address.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	public static class Builder {

		private String type;
		private CharSequence text;
		private Uri contentUrl;

		public Builder(Context context) {
		}

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public Builder setText(CharSequence text) {
			this.text = text;
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public Intent getIntent() {
			return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, text + " " + contentUrl);
		}
	}
}
