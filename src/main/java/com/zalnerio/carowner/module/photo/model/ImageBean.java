package com.zalnerio.carowner.module.photo.model;

/**
 * One image of the picker. Two beans of the same URI are the same image, so a pre-checked image
 * and its grid row match in SelectImageAdapter.checkedList.
 */
public class ImageBean {
    private int ID;
    private String imageUri;
    private boolean isChecked;

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageBean && imageUri != null && imageUri.equals(((ImageBean) o).imageUri);
    }

    @Override
    public int hashCode() {
        return imageUri == null ? 0 : imageUri.hashCode();
    }
}
