package com.elterel.modules.model.db;

/**
 * 数据库帮助类: the modules keep no local database tables yet.
 */
public interface DBHelper {
}
