package com.elterel.modules.model.bean;

/**
 * Answer of the service telephone (getServiceTel). No screen in the app reads its members, so it
 * keeps none.
 */
public class ServiceTelBean {
}
