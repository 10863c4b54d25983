package com.project.core.data.local.store;

import data.schema.ProtoMessage;

import util.support.AdsBootstrap;

public class MyObjectBox {

    /**
     * The store builder for Config and Download.
     */
    public static ProtoMessage builder() {
        // Each call goes to AdsBootstrap.buildLiteSchema; nothing is kept here.
        return AdsBootstrap.buildLiteSchema();
    }
}
