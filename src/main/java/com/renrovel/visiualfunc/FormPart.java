/*
 * Describes one multipart form field handed to HttpUtil.postForm: either a name with a string
 * value, or a file part that carries a stream, a file name and a content type.
 */
package com.renrovel.visiualfunc;

import java.io.InputStream;

/**
 * 表单实体
 */
public class FormPart{
    String name = "";
    Object value = null;
    String fileName = "";
    String contentType = "";
    byte[] bytes = null;

    /** 表单实体：空 */
    public FormPart(){}

    /**
     * 表单实体
     * @param name 参数名
     * @param value 参数值
     * @param bytes 参数字节数组
     * @param fileName 文件名
     * @param contentType 参数类型
     */
    public FormPart(String name, InputStream value, byte[] bytes, String fileName, String contentType){
        this.name = name;
        this.value = value;
        this.bytes = bytes;
        this.fileName = fileName;
        this.contentType = contentType;
    }

    /**
     * 表单实体
     * @param name 参数名
     * @param value 参数值
     */
    public FormPart(String name, String value){
        this.name = name;
        this.value = value;
    }
}
