package com.norrenia.modulehub;

/**
 * Kind of a module lifecycle event (no event is sent yet).
 */
public enum ModuleEvent {
}
