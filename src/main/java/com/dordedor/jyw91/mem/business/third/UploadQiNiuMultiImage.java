/*
 * Describes one image in a multi-image upload: an optional id, a storage key, a URL, an upload
 * status, a type and a checked flag.
 */
package com.dordedor.jyw91.mem.business.third;

/********************************************
 * 功能说明: 上传七牛多图片的id、url、status
 *
 *******************************************/
public class UploadQiNiuMultiImage
{

  public static final int UPLOAD_NEED = 0;
  public static final int UPLOAD_SUCCESS = 1;



  private String id;
  private String key;
  private String url;
  private int status;
  private int type;
  private boolean isChecked;

  public UploadQiNiuMultiImage(String id, String key, String url, int status) {
    this.id = id;
    this.key = key;
    this.status = status;
    this.url = url;
  }

  public UploadQiNiuMultiImage(String key, String url, int status) {
    this.key = key;
    this.url = url;
    this.status = status;
  }

  /**
   * Used for an entry that has only a type. id, key and url stay null, and status stays 0, which
   * equals UPLOAD_NEED.
   */
  public UploadQiNiuMultiImage(int type) {
    this.type = type;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof UploadQiNiuMultiImage)) return false;

    UploadQiNiuMultiImage that = (UploadQiNiuMultiImage) o;

    // A type mismatch returns false at once. With equal types, status, then key, then URL must
    // match, and two null keys or two null URLs count as equal. id and isChecked are never
    // compared.
    if(type == that.type){
      if (status != that.status) return false;
      if (key != null ? !key.equals(that.key) : that.key != null) return false;
      if (url != null ? !url.equals(that.url) : that.url != null)
        return false;
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the same four fields that equals uses. For example, type 0, a null key, status 1 and a
    // null URL step through 0, 0, 1 and end at 31. Changing any of these fields while the object
    // sits in a hash set makes later lookups miss it.
    int result = type;
    result = 31 * result + (key != null ? key.hashCode() : 0);
    result = 31 * result + status;
    result = 31 * result + (url != null ? url.hashCode() : 0);
    return result;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }
}
