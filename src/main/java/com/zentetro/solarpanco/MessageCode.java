/*
 * Integer message codes and their translation into localized strings from the given context's
 * resources.
 */
package com.zentetro.solarpanco;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageCode {
	
	public static final int EXIT_APP = 9901;
	public static final int NO_NETWORK = 9902;
	public static final int EMPTY_ACCOUNT_PASSWORD = 9903;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({ EXIT_APP
				, NO_NETWORK
				, EMPTY_ACCOUNT_PASSWORD
	})
	public @interface Message {}
	
	public static String messageCodeTransform(Context context
			, @Message int messageCode) {
		
		Resources resources = context.getResources();
		switch (messageCode) {
			case EXIT_APP:
				return resources.getString(R.string.double_back_to_exit);
				
			case NO_NETWORK:
				return resources.getString(R.string.message_check_network_status);
				
			case EMPTY_ACCOUNT_PASSWORD:
				return resources.getString(R.string.msg_account_password);
		}
		// Any other code, such as 9904, gives an empty string.
		return "";
	}
}
