/* Stand-in for the phone-bill billing SDK's listener (the SDK itself can't be had): only what the app calls. */
package com.dallanex.huafubao;

public interface HuafubaoListener {
	boolean onError(int code, String msg);
}
