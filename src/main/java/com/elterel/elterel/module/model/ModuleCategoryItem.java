package com.elterel.elterel.module.model;

import java.util.List;

/**
 * A named group of the user's modules, as the module tab lists them.
 */
public class ModuleCategoryItem {
    private String name;
    private List<ModuleItem> modules;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ModuleItem> getModules() {
        return modules;
    }

    public void setModules(List<ModuleItem> modules) {
        this.modules = modules;
    }
}
