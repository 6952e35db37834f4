package com.cytenor.rest.common;

public class Enums
{
    /// What a definition does: get reads rows, the others write
    public enum geDefinitionType { get, post, put, delete }
}
