// Stand-in for the Facebook Audience Network ad type. No ad is ever made.
package com.facebook.ads;

/**
 * The real interface declares destroy() and getPlacementId(); this one declares nothing.
 */
public interface Ad {
}
