package cn.sms;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import cn.smssdk.EventHandler;

/**
 * Stand-in for the SMS verification SDK's client. No SMS is sent: sending a code makes a random
 * 4-digit code, keeps it for that phone and prints it (System.out and the log, tag "SMSSDK") so a
 * person can type it in; submitting compares a code with the kept one. Each outcome goes to the
 * registered {@link EventHandler} on the main thread. {@link #getLastCode()} lets a test read the
 * code last made.
 */
public final class SmsVerifyClient {

    /** Event reported after {@link #sendVerifyCode}. */
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    /** Event reported after {@link #submitVerifyCode}. */
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    /** Result of a request that succeeded. */
    public static final int RESULT_COMPLETE = -1;
    /** Result of a request that failed; the event's data is a Throwable. */
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";

    /** The SDK's country list: country id to {name, calling code}. */
    private static final Map<String, String[]> COUNTRIES = new HashMap<String, String[]>();
    static {
        COUNTRIES.put("42", new String[]{"中国", "86"});
    }

    private static final Random RANDOM = new Random();
    /** The code last sent to each phone, keyed by {@link #number}. */
    private static final Map<String, String> CODES = new HashMap<String, String>();
    private static String lastCode;
    private static EventHandler callback;

    private SmsVerifyClient() {
    }

    /** Makes handler the one that receives every following event. */
    public static synchronized void setCallback(EventHandler handler) {
        callback = handler;
    }

    /** Unregisters handler if it is the registered one. */
    public static synchronized void removeCallback(EventHandler handler) {
        if (callback == handler) {
            callback = null;
        }
    }

    /** The country entry {name, calling code} for a country id, or null for an unknown id. */
    public static String[] getVerifyParams(String countryId) {
        String[] country = COUNTRIES.get(countryId);
        return country == null ? null : country.clone();
    }

    /** Makes a new code for phone, prints it and reports EVENT_GET_VERIFICATION_CODE. */
    public static synchronized void sendVerifyCode(String zone, String phone) {
        if (zone == null || phone == null || phone.isEmpty()) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR,
                    new IllegalArgumentException("zone and phone are required"));
            return;
        }
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        CODES.put(number(zone, phone), code);
        lastCode = code;
        String line = "SMS code for " + number(zone, phone) + ": " + code;
        System.out.println(line);
        Log.i(TAG, line);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    /** Compares code with the one last sent to phone and reports EVENT_SUBMIT_VERIFICATION_CODE. */
    public static synchronized void submitVerifyCode(String zone, String phone, String code) {
        String kept = CODES.get(number(zone, phone));
        if (kept != null && kept.equals(code)) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new IllegalStateException("wrong verification code for " + phone));
        }
    }

    /** The code made by the last {@link #sendVerifyCode}, or null before any. */
    public static synchronized String getLastCode() {
        return lastCode;
    }

    /** The full number, e.g. "+86 13800000000". */
    private static String number(String zone, String phone) {
        return "+" + zone + " " + phone;
    }

    /** Tells the handler registered when the event is delivered, on the main thread. */
    private static void report(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventHandler handler;
                synchronized (SmsVerifyClient.class) {
                    handler = callback;
                }
                if (handler != null) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
