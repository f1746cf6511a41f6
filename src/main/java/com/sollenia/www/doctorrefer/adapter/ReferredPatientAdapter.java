/*
 * Shows referred patients in a RecyclerView, one row per PatientBean. The constructor keeps the
 * caller's list, onCreateViewHolder inflates a row and caches its views in MyViewHolder, and
 * onBindViewHolder fills that row from the patient at the given position. getPostedOn turns the
 * stored submit date into an age text by comparing it with the device's current date.
 */
package com.sollenia.www.doctorrefer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollenia.www.doctorrefer.R;
import com.sollenia.www.doctorrefer.utils.model.PatientBean;

import java.util.ArrayList;
import java.util.Calendar;

public class ReferredPatientAdapter extends RecyclerView.Adapter<ReferredPatientAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied, so changes to the caller's list change what getItemCount
     * reports; it must not be null.
     */
    private ArrayList<PatientBean> patient_arrayList;
    Context context;
    String post_id = "";
    SharedPreferences sharedPreferences;
    String like_from_user_id ;

    public ReferredPatientAdapter(Context context, ArrayList<PatientBean> patient_arrayList){
        layoutInflater = LayoutInflater.from(context);
        this.patient_arrayList = patient_arrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false attaches nothing yet; RecyclerView adds the row itself, while parent still
        // supplies layout parameters.
        View view = layoutInflater.inflate(R.layout.list_referred_patient_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null field or a date getPostedOn cannot parse is caught and printed, so one bad record
        // does not stop the list; texts set before the failing line stay, and the date view keeps
        // its earlier content.
        try{

            // String concatenation turns a null field into the text "null".
            holder.tv_product_name.setText("রোগী নাম : "+patient_arrayList.get(position).getPatient_name());
            holder.tv_product_quantity.setText("মোবাইল নম্বর : "+patient_arrayList.get(position).getContact_number());
            holder.tv_address.setText("সুপারিশের জন্য  : "+patient_arrayList.get(position).getReferred_for());
            holder.tv_submit_datetime.setText(getPostedOn(patient_arrayList.get(position).getSubmit_datetime()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return patient_arrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_product_name,tv_product_quantity,tv_address,tv_view_all,tv_submit_datetime;
        LinearLayout ll_inventory_data,ll_view_all;
        /**
         * Each view is looked up once per inflated row, so binding needs no further lookups.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_quantity = itemView.findViewById(R.id.tv_product_quantity);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_view_all = itemView.findViewById(R.id.tv_view_all);
            tv_submit_datetime = itemView.findViewById(R.id.tv_submit_datetime);
            ll_inventory_data = itemView.findViewById(R.id.ll_inventory_data);
            ll_view_all = itemView.findViewById(R.id.ll_view_all);
            itemView.setTag(itemView);

        }
    }

    // Expects a date of the form "dd-MM-yyyy..." and describes its age relative to today
    public String getPostedOn(String submit_datetime){
        // Reads the day and month from the first two "-" parts and the year from the first four
        // characters of the third part; fewer parts or non-numeric text throws to the caller.
        String[] submit_datetime_list = submit_datetime.split("-");
        int submit_datetime_day = Integer.parseInt(submit_datetime_list[0]);
        int submit_datetime_month = Integer.parseInt(submit_datetime_list[1]);
        int submit_datetime_year = Integer.parseInt(submit_datetime_list[2].substring(0,4));


        Calendar calendar = Calendar.getInstance();
        int cday = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at zero, so one is added to match the 1-based month in the string.
        int cmonth = calendar.get(Calendar.MONTH)+1;
        int cyear = calendar.get(Calendar.YEAR);

        // Example: submitted on the 3rd, today the 12th of the same month gives count 9, week 1,
        // "1 Week Old"; the 1st against the 31st gives count 30, which fails count < 30 and yields
        // "1 Month Old".
        if(cday>=submit_datetime_day && cmonth==submit_datetime_month && cyear==submit_datetime_year){
            if(cday == submit_datetime_day){
                return "Today";
            }
            else if(cday == submit_datetime_day + 1){
                return "Yesterday";
            }
            else{
                int count = cday - submit_datetime_day;
                int week = count/7;
                if(week == 0){
                    return count+" Days Old";
                }
                else if(week > 0 && count < 30){
                    return week+" Week Old";
                }
                else{
                    return "1 Month Old";
                }
            }
        }
        else if(cyear==submit_datetime_year || (cyear==submit_datetime_year+1 && cmonth<submit_datetime_month)){
            int count = (cyear-submit_datetime_year)*12 + cmonth - submit_datetime_month;
            if(count == 1){
                // A one-month gap treats each month as 30 days: submitted on the 25th, today the
                // 5th gives 30 - 25 + 5 = 10, week 1, "1 Week Old".
                int total_count = 30-submit_datetime_day + cday;
                int week = total_count/7;
                if(week == 0){
                    return total_count+" Days Old";
                }
                else if(week > 0 && total_count < 30){
                    return week+" Week Old";
                }
                else{
                    return "1 Month Old";
                }
            }
            else{
                return count+" Months Old";
            }
        }
        else {
            // Reached when the years differ by two or more, or by one with today's month not
            // earlier than the submit month.
            return "more than a year ago";
        }
    }

}
