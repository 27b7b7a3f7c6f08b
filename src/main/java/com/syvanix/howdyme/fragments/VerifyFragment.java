/*
 * Lets the user pick a document type and an image, upload them together, and see the documents
 * already sent. onCreateView binds views by id, fills the type spinner and loads the list. The
 * picked image comes back through onActivityResult into the document field, which onClick checks
 * before addDocument sends it. A successful upload clears the form and calls getDocumentList
 * again, and that call is also where the upload's progress dialog gets closed.
 */
package com.syvanix.howdyme.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.analytics.Tracker;
import com.syvanix.howdyme.R;
import com.syvanix.howdyme.activities.HomeActivity;
import com.syvanix.howdyme.adapters.DocumentAdapter;
import com.syvanix.howdyme.models.DocumentListModel;
import com.syvanix.howdyme.utils.Common_methods;
import com.syvanix.howdyme.utils.Constants;
import com.syvanix.howdyme.utils.MyApplication;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a document to verify the user, and lists the uploaded ones with their status.
 */
public class VerifyFragment extends Fragment implements View.OnClickListener {

    /**
     * Root layout, used as the anchor for the validation snackbars.
     */
    LinearLayout llMain;
    AppCompatSpinner spnDocumentType;
    AppCompatImageView ivDocument;
    RecyclerView rvDocuments;
    AppCompatTextView txtNoData;
    Common_methods common_methods;
    /**
     * Signed-in user's id from preferences, sent with both requests; empty if none was saved.
     */
    private String userId = "";
    /**
     * The chosen image file. It stays null until onActivityResult gets one and is reset to null
     * after a successful upload, so an upload is refused until a new image is picked.
     */
    private File document;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        llMain = view.findViewById(R.id.llMain);
        spnDocumentType = view.findViewById(R.id.spnDocumentType);
        ivDocument = view.findViewById(R.id.ivDocument);
        rvDocuments = view.findViewById(R.id.rvDocuments);
        txtNoData = view.findViewById(R.id.txtNoData);
        view.findViewById(R.id.btnUpload).setOnClickListener(this);
        ivDocument.setOnClickListener(this);

        // This screen hides both toolbar controls that HomeFragment uses.
        HomeActivity.ivToolbarFilter.setVisibility(View.GONE);
        HomeActivity.tvClear.setVisibility(View.GONE);
        HomeActivity.setNavigationTitle(getActivity().getResources().getString(R.string.verify), false, false);

        Tracker t = ((MyApplication) getActivity().getApplication()).getDefaultTracker();
        t.enableAutoActivityTracking(true);
        t.enableExceptionReporting(true);

        userId = getActivity().getApplicationContext().getSharedPreferences(Constants.PREFNAME, Context.MODE_PRIVATE).getString(Constants.PREFUSERID, "");
        common_methods = new Common_methods(getActivity());
        // The entries come from the document_types array; onClick treats entry 0 as "no type
        // chosen".
        spnDocumentType.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.document_types)));
        rvDocuments.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Without a connection the list is not requested and the no-internet dialog shows instead;
        // only a later successful upload loads it again.
        if (common_methods.isInternetOn()) {
            common_methods.showProgress();
            getDocumentList();
        } else {
            common_methods.showNoInternetDialogue(getActivity());
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDocument:
                // Common_methods starts the image pick; the chosen image later arrives in
                // onActivityResult.
                common_methods.selectImage(getActivity());
                break;
            case R.id.btnUpload:
                // Checks run in order, type, then image, then connection, and only the first
                // failure is reported; for example, with no type and no image only the select-type
                // message shows.
                if (spnDocumentType.getSelectedItemPosition() == 0) {
                    Snackbar.make(llMain, getResources().getString(R.string.selectdocumenttype), Snackbar.LENGTH_LONG).show();
                } else if (document == null) {
                    Snackbar.make(llMain, getResources().getString(R.string.selectdocument), Snackbar.LENGTH_LONG).show();
                } else if (common_methods.isInternetOn()) {
                    common_methods.showProgress();
                    // The type is sent as the spinner's displayed text, not as its position.
                    addDocument(spnDocumentType.getSelectedItem().toString());
                } else {
                    common_methods.showNoInternetDialogue(getActivity());
                }
                break;
        }
    }

    // the camera or gallery answers HomeActivity, which hands the result to its fragments
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == Constants.OPEN_CAMERA || requestCode == Constants.OPEN_GALLERY)) {
            // If no file can be made from the result, the previous document and its preview are
            // kept.
            document = common_methods.imageFromResult(requestCode, data);
            if (document != null) {
                ivDocument.setImageURI(Uri.fromFile(document));
            }
        }
    }

    /**
     * Uploads the document as a multipart file together with the user id and type. On success it
     * resets the form, reloads the list and shows the server message in a dialog; another status
     * or a network error closes the progress and shows an alert.
     */
    private void addDocument(String documentType) {
        AndroidNetworking.upload(Constants.BASE_URL + Constants.ADDDOCUMENT)
                .setPriority(Priority.MEDIUM)
                .addMultipartFile(Constants.DOCUMENT, document)
                .addMultipartParameter(Constants.USERID, userId)
                .addMultipartParameter(Constants.DOCUMENTTYPE, documentType)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constants.STATUS).equalsIgnoreCase("200")) {
                                // Clearing the file and resetting the spinner to entry 0 means the
                                // same upload can't be sent twice without picking again.
                                document = null;
                                spnDocumentType.setSelection(0);
                                ivDocument.setImageResource(R.drawable.ic_document);
                                // The progress dialog stays open here; getDocumentList closes it
                                // when the list answer arrives.
                                getDocumentList();
                                // The server's message becomes the dialog title, wrapped in a font
                                // colour tag that Html.fromHtml applies.
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(Html.fromHtml("<font color='#736d6d'>" + response.getString(Constants.MESSAGE) + "</font>"))
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } else {
                                common_methods.hideProgress();
                                common_methods.shoAlertDialog(getActivity(), response.getString(Constants.MESSAGE), getResources().getString(R.string.error));
                            }
                        } catch (JSONException e) {
                            // A missing status or message key lands here; only the progress dialog
                            // is closed, and the user sees no message.
                            common_methods.hideProgress();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        common_methods.shoAlertDialog(getActivity(), getResources().getString(R.string.somethingwentwrong), getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * Loads this user's uploaded documents: a "200" status shows them, while any other status or a
     * network error shows the no-data label. Both callbacks close the progress dialog, which
     * addDocument relies on.
     */
    private void getDocumentList() {
        AndroidNetworking.post(Constants.BASE_URL + Constants.GETDOCUMENTLIST)
                .addBodyParameter(Constants.USERID, userId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(DocumentListModel.class, new ParsedRequestListener<DocumentListModel>() {
                    @Override
                    public void onResponse(DocumentListModel response) {
                        common_methods.hideProgress();
                        if (response.getStatus().equalsIgnoreCase("200")) {
                            rvDocuments.setVisibility(View.VISIBLE);
                            txtNoData.setVisibility(View.GONE);
                            // A new adapter is set on each load with the returned list.
                            rvDocuments.setAdapter(new DocumentAdapter(getActivity(), response.getData()));
                        } else {
                            rvDocuments.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        common_methods.hideProgress();
                        rvDocuments.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                });
    }
}
