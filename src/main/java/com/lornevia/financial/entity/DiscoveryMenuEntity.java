package com.lornevia.financial.entity;

/**
 * Old discovery menu response; the app reads nothing from it.
 */
public class DiscoveryMenuEntity extends BaseEntity {


}
