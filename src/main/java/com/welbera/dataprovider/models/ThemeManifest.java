package com.welbera.dataprovider.models;

import java.util.List;

/**
 * The manifest of a theme's files: its name and its screenshots' paths inside the theme's folder.
 */
public class ThemeManifest {
    public String name;
    public List<String> screenshots;
}
