package cn.smssdk;

/**
 * Stand-in for the SMS verification SDK's EventHandler: the callback through which the SDK's
 * client ({@link cn.sms.SmsVerifyClient} here) reports the outcome of each request. The app
 * subclasses it and overrides {@link #afterEvent}.
 */
public abstract class EventHandler {

    /**
     * Called on the main thread when a request ends. event is
     * {@link cn.sms.SmsVerifyClient#EVENT_GET_VERIFICATION_CODE} or
     * {@link cn.sms.SmsVerifyClient#EVENT_SUBMIT_VERIFICATION_CODE}; result is
     * {@link cn.sms.SmsVerifyClient#RESULT_COMPLETE} or {@link cn.sms.SmsVerifyClient#RESULT_ERROR}.
     * On success data is the phone number, on error the Throwable that says why.
     */
    public abstract void afterEvent(int event, int result, Object data);
}
