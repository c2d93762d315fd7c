package com.microblink.metadata;

/**
 * Something a recognition pass reports while it runs; the subclass says what.
 */
public abstract class Metadata {
}
