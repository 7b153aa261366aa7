package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Image captcha sent with status 1028/1031: Image is a base64 picture of Width x Height in the
 * server's coordinates, Content the instruction shown above it.
 */
public class VerificationBean implements Serializable {
    public String Image;
    public int Width;
    public int Height;
    public String Content;
}
