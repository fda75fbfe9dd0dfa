/*
 * Carries the allow and block lists that the attachment pickers lowercase and check file
 * extensions against.
 */
package com.jaltetec.didgah.common.configuration;

import java.io.Serializable;
import java.util.List;

/** The file types an attachment may and may not have. */
public class FileTypeValidationInfo implements Serializable {

    public List<String> validFileTypes;
    public List<String> invalidFileTypes;
}
