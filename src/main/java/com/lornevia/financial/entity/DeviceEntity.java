package com.lornevia.financial.entity;

/**
 * Response of the device binding; the app reads only the envelope.
 */
public class DeviceEntity extends BaseEntity {


}
