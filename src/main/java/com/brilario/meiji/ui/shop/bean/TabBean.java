/*
 * Holds a tab's type name and a checked flag; the one-argument constructor leaves the flag false.
 */
package com.brilario.meiji.ui.shop.bean;

public class TabBean {
    String TypeName;
    boolean isChecken;

    public  TabBean(String typeName){
        this.TypeName=typeName;
    }

    /**
     * Sets both fields at once, so the flag can start true.
     */
    public TabBean(String typeName, boolean isChecken) {
        this.TypeName=typeName;
        this.isChecken=isChecken;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public boolean isChecken() {
        return isChecken;
    }

    public void setChecken(boolean checken) {
        isChecken = checken;
    }

    @Override
    public String toString() {
        // Shows both fields, e.g. name "A" checked gives JxtTypeBean{TypeName='A',
        // isChecken=true}.
        return "JxtTypeBean{" +
                "TypeName='" + TypeName + '\'' +
                ", isChecken=" + isChecken +
                '}';
    }
}
