/*
 * A payload-free event signalling that prescription archiving has happened.
 */
package com.taltevex.ysg.doctor.eventbus;

/**
 * 处方归档
 */
public class PrescriptionAchieveEvent {

    public PrescriptionAchieveEvent() {

    }
}
