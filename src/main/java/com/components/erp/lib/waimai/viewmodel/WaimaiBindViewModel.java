package com.components.erp.lib.waimai.viewmodel;

import android.databinding.ObservableField;

/**
 * The bind form: the store's name, street address and area ("province/city/district").
 */
public class WaimaiBindViewModel {
    /**
     * Each field starts as an empty string rather than null.
     */
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> address = new ObservableField<>("");
    public ObservableField<String> areaName = new ObservableField<>("");
}
