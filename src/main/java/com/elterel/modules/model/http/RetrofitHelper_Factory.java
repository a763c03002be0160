/*
 * Dagger factory that builds a RetrofitHelper from the MyApis supplied by its provider.
 */
package com.elterel.modules.model.http;

import com.elterel.modules.model.http.api.MyApis;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 该类负责生成RetrofitHelper实例
 * 初始化自己的参数，注入myApiService
 * 返回一个RetrofitHelper对象
 */
public final class RetrofitHelper_Factory implements Factory<RetrofitHelper> {
  private final Provider<MyApis> myApiServiceProvider;

  public RetrofitHelper_Factory(Provider<MyApis> myApiServiceProvider) {
    this.myApiServiceProvider = myApiServiceProvider;
  }

  /**
   * Each call asks the provider for a MyApis and returns a new RetrofitHelper; no instance is kept
   * here.
   */
  @Override public RetrofitHelper get() {
    return new RetrofitHelper(myApiServiceProvider.get());
  }

  public static Factory<RetrofitHelper> create(Provider<MyApis> myApiServiceProvider) {
    return new RetrofitHelper_Factory(myApiServiceProvider);
  }
}
