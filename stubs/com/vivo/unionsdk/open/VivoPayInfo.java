package com.vivo.unionsdk.open;

/** Stand-in for vivo's payment order (see VivoUnionSDK), in the order the project passes it. */
public class VivoPayInfo {
  public final String productName;
  public final String productDes;
  public final String productPrice;
  public final String vivoSignature;
  public final String appId;
  public final String transNo;
  public final String uid;

  public VivoPayInfo(String productName, String productDes, String productPrice, String vivoSignature,
                     String appId, String transNo, String uid) {
    this.productName = productName;
    this.productDes = productDes;
    this.productPrice = productPrice;
    this.vivoSignature = vivoSignature;
    this.appId = appId;
    this.transNo = transNo;
    this.uid = uid;
  }
}
