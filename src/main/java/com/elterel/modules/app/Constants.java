package com.elterel.modules.app;

/**
 * Values shared by the modules.
 */
public class Constants {

    /**
     * Address of the HomeSch server, ending with "/"; relative file paths ("../../") resolve
     * against it. Set with ApplicationEnum.setHomeSchHost.
     */
    public static String homeSchFileURL = "";
}
