/*
 * Gives each data-binding property name a fixed int id, listed in name order from 0 to 23. CarInfo
 * passes these ids to notifyPropertyChanged so that only views bound to the changed property are
 * refreshed.
 */
package com.zalnerio.carowner;

/**
 * All members are compile-time int constants, so the Java compiler copies their values into
 * calling classes. Changing a number therefore needs every user recompiled.
 */
public class BR {
  /**
   * Id 0 is the Android data-binding value meaning every property of an object changed, so
   * notifying it refreshes all bound views at once.
   */
  public static final int _all = 0;

  public static final int anglephoto = 1;

  public static final int drivinglicensefront = 2;

  public static final int drivinglicensenegative = 3;

  public static final int event = 4;

  public static final int idcardfront = 5;

  public static final int idcardnegative = 6;

  public static final int info = 7;

  public static final int item = 8;

  public static final int licensecopy = 9;

  public static final int licensefront = 10;

  public static final int passOverrunTransportationCard = 11;

  public static final int platecolor = 12;

  public static final int plateno = 13;

  public static final int protraitphoto = 14;

  public static final int tailphoto = 15;

  public static final int transportCardBack = 16;

  public static final int transportCardFront = 17;

  public static final int transportcertificatefront = 18;

  public static final int transportcertificatenegative = 19;

  public static final int user = 20;

  public static final int vehiclebrand = 21;

  public static final int vehiclelength = 22;

  public static final int vehiclemodel = 23;
}
