/*
 * Public fields named as the server's keys; Signature copies both into its final fields.
 */
package com.jaltetec.didgah.common.signature.model;

/** One signature of the signature configuration, as the server sends it. */
public class SignatureModel {

    public String ID;
    public String Title;
}
