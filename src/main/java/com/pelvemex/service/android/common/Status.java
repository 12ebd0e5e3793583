package com.pelvemex.service.android.common;

/**
 * Маркерный интерфейс статуса
 * 
 */
public interface Status {

}
