// Stand-in for the Facebook Audience Network ad error. No error is ever reported.
package com.facebook.ads;

/**
 * Unlike the real class, this has no error code or message.
 */
public class AdError {
}
