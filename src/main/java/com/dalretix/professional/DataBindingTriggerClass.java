package com.dalretix.professional;

/**
 * Empty class that lets the data binding annotation processor generate a BR class for this module.
 */
public class DataBindingTriggerClass {}
