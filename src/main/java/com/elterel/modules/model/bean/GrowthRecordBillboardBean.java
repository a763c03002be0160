package com.elterel.modules.model.bean;

/**
 * Answer of the growth record billboard (getGrowthRecordBillboard). No screen in the app reads its
 * members, so it keeps none.
 */
public class GrowthRecordBillboardBean {
}
