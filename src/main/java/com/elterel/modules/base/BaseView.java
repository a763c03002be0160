package com.elterel.modules.base;

/**
 * View side of every contract. The state methods switch the screen between its loading, empty,
 * error, no-network and content states.
 */
public interface BaseView {

    /**
     * @param type the request that failed: 100 for a refresh, 101 for a load-more
     */
    void stateError(int type);

    void stateEmpty();

    void stateLoading();

    void stateMain();

    void stateNoNetWork();
}
