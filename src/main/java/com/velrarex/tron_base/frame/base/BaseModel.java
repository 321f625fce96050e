package com.velrarex.tron_base.frame.base;

/**
 * Marker of a screen's model.
 */
public interface BaseModel {
}
