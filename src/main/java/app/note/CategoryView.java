/*
 * Shows the note categories in a list and lets the user open, add, rename or soft-delete one
 * through a chain of alert dialogs. initializeCategories loads the list from the database when the
 * view is built and again after every save or delete. A tap copies the chosen Category into a
 * CategoryInfo and hands it to the NoteModule. A long press opens an option dialog, and
 * isShowDialog blocks the tap handler while that dialog is up. The add button and the option
 * dialog's modify button share one edit dialog, which creates a new category when given null and
 * edits the given one otherwise.
 */
package app.note;

import app.main.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.module.ModuleManager;
import app.ui.ScalableViewWrapper;

import java.util.List;

public class CategoryView extends ScalableViewWrapper implements View.OnClickListener {

    /**
     * Set by a long press and cleared by each exit from the option dialog (Cancel, modify or
     * delete); while true, a plain tap does nothing. onItemLongClick returns false, leaving the
     * event unconsumed, so the same press can also reach the click listener, and this flag keeps
     * that click from opening the category.
     */
    private boolean isShowDialog = false;

    /**
     * Field initializers run after the super(...) call returns and before the constructor body, so
     * these lookups happen after the superclass has been given R.layout.category_view and before
     * any listener below is attached.
     */
    private ListView mCategoryListView = (ListView) findViewById(R.id.categoryListView);
    private CategoryAdapter categoryAdapter;
    private Button mAddCategoryButton = (Button) findViewById(R.id.addCategoryButton);

    public CategoryView(Activity activity) {
        super(activity, R.layout.category_view);

        // A button press lands in onClick below, which opens the edit dialog in add mode.
        mAddCategoryButton.setOnClickListener(this);

        // Initialize category list
        categoryAdapter = new CategoryAdapter(mActivity);
        // The adapter starts empty; initializeCategories at the end of the constructor fills it.
        mCategoryListView.setAdapter(categoryAdapter);
        mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg) {
                if (!isShowDialog) {
                    // The position indexes into the list last passed to setDataList, so it matches
                    // the rows currently shown.
                    Category tc = categoryAdapter.getTableCategory(position);

                    CategoryInfo categoryInfo = new CategoryInfo();
                    categoryInfo.setCategoryId(tc.getCategory_id());
                    categoryInfo.setCategoryName(tc.getName());
                    categoryInfo.setCategoryDescription(tc.getDescription());

                    // The cast assumes the module registered under NoteModule.class is a
                    // NoteModule instance.
                    NoteModule noteModule = (NoteModule) ModuleManager.getInstance().getModule(NoteModule.class);
                    noteModule.uniqueCast(categoryInfo);
                }
            }
        });
        mCategoryListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                isShowDialog = true;
                Category tc = categoryAdapter.getTableCategory(i);
                showItemOptionDialog(tc);
                return false;
            }
        });

        // Runs after both listeners are attached, so rows are already clickable when they first
        // appear.
        initializeCategories();
    }

    /**
     * Reads a fresh list on every call and replaces the adapter's data rather than merging it, so
     * edits, additions and soft deletes show up after each reload.
     */
    private void initializeCategories() {
        List<Category> dataList = NoteUtils.getCategoryList();
        categoryAdapter.setDataList(dataList);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the same CategoryInfo as the tap handler, but for position 0. It assumes
     * initializeCategories has loaded at least one category.
     */
    public CategoryInfo getCategoryModelFirst() {
        Category tc = categoryAdapter.getTableCategory(0);

        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.setCategoryId(tc.getCategory_id());
        categoryInfo.setCategoryName(tc.getName());
        categoryInfo.setCategoryDescription(tc.getDescription());

        return categoryInfo;
    }

    @Override
    public void onClick(View view) {
        // Passing null selects add mode in the shared dialog.
        showAdditionOrModifiedDialog(null);
    }

    /**
     * Shared add/edit dialog. With null, OK builds a new Category with color 0 and STATUS_NORMAL
     * and saves it; with a Category, the fields start with its name and description, and OK writes
     * the edited text back onto that same object and saves it. Either way the list is then
     * reloaded.
     */
    private void showAdditionOrModifiedDialog(final Category tableCategory) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View promptsView = layoutInflater.inflate(R.layout.category_additional_dialog, null);

        AlertDialog.Builder alertDialogBuilder;
        // From Lollipop on, the dialog uses the platform material light alert theme; older devices
        // get the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(mActivity);
        }
        alertDialogBuilder.setView(promptsView);

        // Both fields start empty in add mode and are filled only when an existing category is
        // given.
        final EditText name = (EditText) promptsView.findViewById(R.id.note_category_name_edittext);
        final EditText description = (EditText) promptsView.findViewById(R.id.note_category_description_edittext);
        if (tableCategory != null) {
            name.setText(tableCategory.getName());
            description.setText(tableCategory.getDescription());
        }

        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // it ends only through OK or Cancel.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (tableCategory != null) {
                            // Edits the Category object the adapter already holds, so the reload
                            // below shows the new values.
                            tableCategory.setName(name.getText().toString());
                            tableCategory.setDescription(description.getText().toString());
                            tableCategory.save();
                        } else {
                            Category tc = new Category();
                            tc.setColor(0);
                            tc.setName(name.getText().toString());
                            tc.setDescription(description.getText().toString());
                            tc.setDeleted(Category.STATUS_NORMAL);
                            tc.save();
                        }

                        // Reloads so the new or renamed row appears in the list.
                        initializeCategories();
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Options for a long-pressed category: modify, delete or Cancel. Every path clears
     * isShowDialog so taps work again.
     */
    private void showItemOptionDialog(final Category tableCategory) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View promptsView = layoutInflater.inflate(R.layout.category_item_option, null);

        final Button modifiedButton = (Button) promptsView.findViewById(R.id.note_modified_button);
        final Button deletedButton = (Button) promptsView.findViewById(R.id.note_deleted_button);

        AlertDialog.Builder alertDialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(mActivity);
        }
        alertDialogBuilder.setView(promptsView);

        final EditText name = (EditText) promptsView.findViewById(R.id.note_category_name_edittext);
        final EditText description = (EditText) promptsView.findViewById(R.id.note_category_description_edittext);
        alertDialogBuilder
                .setCancelable(false)
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                isShowDialog = false;
                                dialog.cancel();
                            }
                        });

        // Created before the button listeners are set so they can dismiss it.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        modifiedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the listener first means a quick second tap cannot open a second edit
                // dialog before this one closes.
                modifiedButton.setOnClickListener(null);
                showAdditionOrModifiedDialog(tableCategory);

                isShowDialog = false;
                alertDialog.dismiss();
            }
        });

        deletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with modify, the listener is removed first so a repeated tap opens only one
                // confirmation dialog.
                deletedButton.setOnClickListener(null);
                alertDialog.dismiss();
                showDeletedNotificationDialog(tableCategory);

                isShowDialog = false;
            }
        });

        alertDialog.show();
    }

    /**
     * Asks for confirmation before deleting. Yes marks the category with STATUS_DELETED and saves
     * it instead of removing the row, then reloads, and getCategoryList returns only rows with
     * deleted = 0.
     */
    private void showDeletedNotificationDialog(final Category tableCategory) {
        AlertDialog.Builder alertDialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(mActivity);
        }
        alertDialogBuilder
                .setCancelable(false)
                .setTitle(R.string.note_category_deleted_title)
                .setMessage(R.string.note_category_deleted_message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        tableCategory.setDeleted(Category.STATUS_DELETED);
                        tableCategory.save();
                        initializeCategories();
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
