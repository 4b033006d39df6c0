package com.lornevia.financial.config;

import android.os.Environment;

/**
 * App-wide settings: the backend base URL, the H5 page addresses (callers append the query string
 * of AppUtils.getQueryString or their own "?" parameters, so none carries a query string) and the
 * app's folders on external storage.
 */
public class AppConstants {

    /** Base URL of the REST backend; the system property lornevia.api.baseUrl overrides it. */
    public static String API_BASE_URL = System.getProperty("lornevia.api.baseUrl", "https://financeapp.example/webp2p_interface_mysql/");

    /** Root of the H5 pages; the page opened from it is the risk assessment. */
    public static final String H5_BASE_URL = "https://static.finance-app.example/licai-risk/";
    /** Risk assessment questionnaire. */
    public static final String RISK_ASSESSMENT_URL = H5_BASE_URL + "index.html";
    /** Product detail page (callers add contractPrefix). */
    public static final String H5_URL = "https://static.finance-app.example/licai-product/detail/index.html";
    /** Subject (underlying assets) page of a product (callers add contractPrefix). */
    public static final String SUBJECT_URL = "https://static.finance-app.example/licai-product/subject/index.html";
    /** Debt transfer detail page (callers add transferingNo and rightsNo). */
    public static final String DEBT_TRANSFER_DETAIL_URL = "https://static.finance-app.example/licai-claims/transfer/detail/index.html";
    /** Help centre shown when the home page config has no help link. */
    public static final String HOME_HELP_URL = "https://static.finance-app.example/help/index.html";
    /** About-us page shown when the home page config has no link. */
    public static final String ABOUT_CRF_URL = "https://static.finance-app.example/about/index.html";
    /** Worked example of a bank transfer recharge. */
    public static final String OPERATION_EXAMPLE_URL = "https://static.finance-app.example/recharge/example/index.html";
    /** Agreement page; AppUtils.buildAgreementUrl appends "?guestid=…&name=…&app=2". */
    public static final String baseUrl = "https://static.example/agreement/contract.html";

    /** The app's folder on external storage. */
    public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LorneviaFinancial";
    /** Pictures taken or cropped for the avatar. */
    public static final String IMAGE_DIR = BASE_DIR + "/image";
    /** Downloaded avatars. */
    public static final String HEAD_IMAGE_DIR = BASE_DIR + "/head";
}
