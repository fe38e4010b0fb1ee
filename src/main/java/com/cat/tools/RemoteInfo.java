/*
 * Plain data holder of public mutable fields with defaults: string identifiers, a float rate, a
 * long time value, a language code and two coordinate pairs with a location flag.
 */
package com.cat.tools;

public class RemoteInfo {
    public String uuid = null;
    public float ck_rate = 0.04f;
    public long req_time = 35000;
    public String ad_ids = "YOUR_AD_ID";
    public String app_name = "com.leaf.casual.games";
    public String language = "zh";
    public double latitude;
    public double longitude;
    public boolean haslocation ;
    public double nativelatitude;
    public double nativelongitude;
}
