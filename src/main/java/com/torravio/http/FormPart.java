/*
 * Holds one file attachment for UploadThread, which puts fieldName and fileName into the part
 * header and then streams the file's bytes.
 */
package com.torravio.http;

import java.io.File;

/**
 * One file of a multipart/form-data upload: the file, the name it is sent under, and the form
 * field it fills (e.g. "file0").
 */
public class FormPart {

    final String fileName;
    final File file;
    final String fieldName;

    public FormPart(String fileName, File file, String fieldName) {
        this.fileName = fileName;
        this.file = file;
        this.fieldName = fieldName;
    }
}
