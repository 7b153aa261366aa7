/*
 * Generic factory whose make builds a new instance of T and may fail with the same exceptions as
 * reflective instantiation.
 */
package com.raldazo.icartoon.view.preview.subsampling.decoder;

public interface DecoderFactory<T> {

    T make() throws IllegalAccessException, InstantiationException;

}
