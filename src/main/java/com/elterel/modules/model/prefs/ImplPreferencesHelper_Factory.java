/*
 * Enum singleton factory. Each get builds a new ImplPreferencesHelper, and every one of them uses
 * the same preferences file.
 */
package com.elterel.modules.model.prefs;

import dagger.internal.Factory;

public enum ImplPreferencesHelper_Factory implements Factory<ImplPreferencesHelper> {
  INSTANCE;

  @Override
  public ImplPreferencesHelper get() {
    return new ImplPreferencesHelper();
  }

  public static Factory<ImplPreferencesHelper> create() {
    return INSTANCE;
  }
}
