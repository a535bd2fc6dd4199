package com.brarotec.loteriagame;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

/**
 * Each message code picks one action on the static ad views held by AndroidLauncher. Codes outside
 * 23 to 30 are ignored.
 */
final class AdMessageHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		AdRequest adRequest;

		switch (msg.what) {
			// Muestra el banner
			case 23:
				adRequest = new AdRequest.Builder().build();
				AndroidLauncher.bannerAd.loadAd(adRequest);
				AndroidLauncher.bannerAd.setVisibility(View.VISIBLE);
			break;

			// Oculta el banner
			case 24:
				AndroidLauncher.bannerAd.e();
				AndroidLauncher.bannerAd.setVisibility(View.GONE);
			break;

			// Carga el intersticial
			case 25:
				adRequest = new AdRequest.Builder().build();
				AndroidLauncher.interstitialAd.loadAd(adRequest);
			break;

			// Muestra el intersticial si ya esta listo
			case 26:
				// A show request while this check is false does nothing. It neither waits nor
				// retries.
				if (AndroidLauncher.interstitialAd.isLoaded()) {
					AndroidLauncher.interstitialAd.show();
				}
			break;

			// Carga el video con recompensa
			case 27:
				// Loads only when the check used by case 28 is false. The two cases gate on the
				// same condition in opposite directions.
				if (!AndroidLauncher.rewardedVideoAd.isLoaded()) {
					AndroidLauncher.rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
						new AdRequest.Builder().build());
				}
			break;

			// Muestra el video con recompensa
			case 28:
				if (AndroidLauncher.rewardedVideoAd.isLoaded()) {
					System.err.println(".......show video rewarded....");
					AndroidLauncher.rewardedVideoAd.show();
				}
			break;

			// Muestra el anuncio nativo
			case 29:
				adRequest = new AdRequest.Builder().build();
				AndroidLauncher.nativeAd.loadAd(adRequest);
				AndroidLauncher.nativeAd.setVisibility(View.VISIBLE);
			break;

			// Oculta el anuncio nativo
			case 30:
				AndroidLauncher.nativeAd.e();
				AndroidLauncher.nativeAd.setVisibility(View.GONE);
			break;

		}
	}
}
