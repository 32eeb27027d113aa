package com.norrenia.modulehub;

/**
 * Kind of a module lifecycle event.
 */
public enum ModuleEvent {
}
