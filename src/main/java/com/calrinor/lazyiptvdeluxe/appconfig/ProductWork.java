/*
 * Schedules and runs delayed one-shot jobs that expire an account type held by ProductManager.
 * Each request carries the type's name as input data and is enqueued as unique work named after
 * that type with REPLACE, so enqueuing the same type again restarts its delay. When the job runs
 * it removes that type. For freemium or check it also removes premium unless the other of those
 * two is still held.
 */
package com.calrinor.lazyiptvdeluxe.appconfig;

import static app.strings.StringDecoder.decode;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.util.concurrent.TimeUnit;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import app.cloud.ProductManager;

import app.settings.AccountType;

public class ProductWork extends Worker {

    public static final String tagName = decode(-4880943963429507702L);
    public static final String uniqueWorkName = decode(-4880943881825129078L);

    public ProductWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static OneTimeWorkRequest buildRequest(AccountType accountType, int seconds) {

        Data input = new Data.Builder().putString(decode(-4880944062213755510L), accountType.name()).build();

        return new OneTimeWorkRequest.Builder(ProductWork.class)
                .setInputData(input)
                .addTag(decode(-4880944027854017142L))
                .setInitialDelay(seconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Uses the object from BaseApplication.getDatabase() as the work scheduler; enqueuing freemium
     * twice keeps only the latest request.
     */
    public static void enqueue(AccountType accountType, int seconds) {
        BaseApplication.getDatabase().enqueueUniqueWork(
                accountType.name(),
                ExistingWorkPolicy.REPLACE,
                buildRequest(accountType, seconds)
        );
    }

    public static void scheduleFreemiumCheck() {
        // 1 * 60 * 60 = 3600 seconds, so the freemium product lapses one hour after this call.
        enqueue(AccountType.freemium, 1 * 60 * 60);
    }

    public static void cancelScheduled() {
        BaseApplication.getDatabase().cancelUniqueWork(decode(-4880944143818134134L));
    }

    @Override
    public Result doWork() {

        String typeName = getInputData().getString(decode(-4880944062213755510L));

        // A name that fromName cannot map leaves every product untouched, and the job still
        // reports success.
        AccountType accountType = AccountType.fromName(typeName);

        if (accountType != null) {
            ProductManager.removeProduct(accountType);

            switch (accountType) {
                case freemium:
                    if(!ProductManager.hasProduct(AccountType.check))
                        ProductManager.removeProduct(AccountType.premium);
                    break;
                case check:
                    if(!ProductManager.hasProduct(AccountType.freemium))
                        ProductManager.removeProduct(AccountType.premium);
                    break;
                default:
                    break;
            }
        }

        return Result.success();
    }

}
