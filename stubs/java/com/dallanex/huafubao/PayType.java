/* Stand-in for the phone-bill billing SDK's pay types (the SDK itself can't be had): only what the app calls. */
package com.dallanex.huafubao;

public enum PayType {
	HFB
}
