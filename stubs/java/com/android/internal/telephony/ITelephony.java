// Stand-in for the hidden platform interface com.android.internal.telephony.ITelephony: present
// only so that CallReceiver compiles (the SDK's class has no endCall()). At run time the
// platform's own class is used, not this one.
package com.android.internal.telephony;

public interface ITelephony {

    boolean endCall();
}
