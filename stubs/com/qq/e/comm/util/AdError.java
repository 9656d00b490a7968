// Stand-in for GDT's ad error type (not served): a type only, as no GDT ad is ever loaded.
package com.qq.e.comm.util;

/**
 * Has no getErrorCode() or getErrorMsg(), which GDT's AdError offers.
 */
public class AdError {
}
