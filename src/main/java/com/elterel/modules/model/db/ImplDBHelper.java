/*
 * Empty DBHelper that Dagger builds through its @Inject constructor.
 */
package com.elterel.modules.model.db;

import javax.inject.Inject;

public class ImplDBHelper implements DBHelper {

    @Inject
    public ImplDBHelper() {
    }
}
